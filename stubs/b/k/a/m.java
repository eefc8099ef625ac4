package b.k.a;

import androidx.fragment.app.FragmentManager;

/** Stand-in for the minified fragment manager: hands on to androidx's FragmentManager. */
public class m {
    public final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public g a(String tag) {
        return (g) manager.findFragmentByTag(tag);
    }

    public z a() {
        return new a_2(manager.beginTransaction());
    }
}
