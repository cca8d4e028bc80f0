// Stand-in for the load-more fork of Ultra Pull To Refresh (in.srain.cube.views.ptr): the handler that
// also answers for pulling up to load more. ultra-ptr 1.0.11's PtrFrameLayout calls only the
// PtrHandler part (pull down to refresh).
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer);

    void onLoadMoreBegin(final PtrFrameLayout frame);
}
