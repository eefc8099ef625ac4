package b.a.a;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the minified AppCompatActivity: hands on to androidx. androidx 1.0 keeps its fragment
 * controller (c) and table of pending fragment requests (l) private, so this keeps its own.
 */
public class m extends AppCompatActivity {
    public final Controller c = new Controller();
    public final Requests l = new Requests();

    public b.k.a.m d() {
        return new b.k.a.m(getSupportFragmentManager());
    }

    public class Controller {
        /** androidx's controller notes unsaved state itself. */
        public void c() {
        }

        public Fragment a(String who) {
            return getSupportFragmentManager().findFragmentByTag(who);
        }
    }

    public static class Requests extends SparseArrayCompat<String> {
        public String a(int index) {
            return get(index);
        }

        public void c(int index) {
            remove(index);
        }
    }
}
