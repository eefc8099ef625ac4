package b.h.a.b_2;

import androidx.core.app.ActivityCompat;

/** Stand-in for the minified permission-result callback: androidx's own. */
public interface a_2 extends ActivityCompat.OnRequestPermissionsResultCallback {
}
