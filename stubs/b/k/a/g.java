package b.k.a;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Stand-in for the minified Fragment: hands on to androidx's Fragment. */
public class g extends Fragment {
    /** Its fragment manager, set once attached. */
    public m t;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        t = new m(requireFragmentManager());
    }

    public FragmentActivity f() {
        return getActivity();
    }
}
