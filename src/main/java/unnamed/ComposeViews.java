/*
 * Attaches content to a parent view group, reusing a compose view that is already its first child.
 * setContent runs a one-time global setup, finds or creates the child view, binds the context to
 * it, fetches or creates the composition stored in the view's tag, sets the content on it and
 * installs a frame-end scheduler. The composition is returned to the caller.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class ComposeViews {

    public static final ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final i53 setContent(
            final y parent,
            final hu parentChoreographerFrameCallback,
            final ct content) {
        // compareAndSet lets only the call that flips the flag from false to true run this setup;
        // every later call skips it.
        if (an0.a.compareAndSet(false, true)) {
            final ai emitter = x53.b(1, 6, null);
            cy0.G(lg.b((ez) k8.r.getValue()), null, null, new n(emitter, null, (byte) 9), 3);
            final u observer = new u(emitter, (byte) 26);
            synchronized (ng2.c) {
                // The observer list is replaced under the ng2 lock before c() runs.
                ng2.i = bq.u0(ng2.i, observer);
            }
            ng2.c();
        }
        l4 composeView;
        // A first child of the expected type is reused; any other first child leaves composeView
        // null, so a new view is added.
        if (parent.getChildCount() > 0) {
            final View child = parent.getChildAt(0);
            if (child instanceof l4) {
                composeView = (l4) child;
            } else {
                composeView = null;
            }
            if (composeView != null) {
                composeView.setComposeViewContext(parentChoreographerFrameCallback);
            } else {
                composeView = null;
            }
        } else {
            parent.removeAllViews();
            composeView = null;
        }
        if (composeView == null) {
            composeView = new l4(parent.getContext(), parentChoreographerFrameCallback);
            parent.addView(composeView.getView(), ComposeViews.defaultLayoutParams);
        }
        composeView.setComposeViewContext(parentChoreographerFrameCallback);
        // When the parent already carries a context, e() is called and the view records that this
        // happened during setup.
        if (parent.getComposeViewContext$ui() != null) {
            parentChoreographerFrameCallback.e();
            composeView.setComposeViewContextIncrementedDuringInit$ui(true);
        }
        // Reuse the composition stored on the view, if there is one
        i53 composition = null;
        // The composition is stored under a resource-id tag key, so a later call with the same
        // parent finds and reuses it.
        final Object tag = composeView.getTag(2131165295);
        if (tag instanceof i53) {
            composition = (i53) tag;
        }
        if (composition == null) {
            final LayoutNode root = composeView.getRoot();
            final nw2 scope = new nw2(root);
            final su dispatcher = parentChoreographerFrameCallback.c();
            final xu recomposeContext = new xu(dispatcher, scope);
            composition = new i53(composeView, recomposeContext);
            composeView.setTag(2131165295, composition);
        }
        // Content is set on every call, whether the composition is new or reused.
        composition.d(content);
        final su dispatcher = parentChoreographerFrameCallback.c();
        // A new scheduler is installed on each call, built from the dispatcher returned by c().
        composeView.setFrameEndScheduler$ui(new k53(dispatcher));

        return composition;
    }
}
