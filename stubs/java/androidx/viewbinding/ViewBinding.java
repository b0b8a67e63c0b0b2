// Stand-in for androidx.viewbinding's ViewBinding, which no registry the build can reach serves.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
