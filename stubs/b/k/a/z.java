package b.k.a;

import androidx.fragment.app.FragmentTransaction;

/** Stand-in for the minified fragment transaction: hands on to androidx's FragmentTransaction. */
public class z {
    public final FragmentTransaction transaction;

    public z(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public void a(g fragment) {
        transaction.remove(fragment);
    }

    public void a() {
        transaction.commit();
    }
}
