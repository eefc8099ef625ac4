package b.k.a;

import androidx.fragment.app.FragmentTransaction;

/** Stand-in for the minified back-stack record: a transaction that adds. */
public class a_2 extends z {
    public a_2(FragmentTransaction transaction) {
        super(transaction);
    }

    /** Adds (command 1, the only one given); container 0 means no view. */
    public void a(int containerViewId, g fragment, String tag, int command) {
        transaction.add(containerViewId, fragment, tag);
    }
}
