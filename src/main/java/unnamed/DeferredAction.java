/*
 * A deferred cleanup whose a() performs one teardown chosen by op on the held object: dismissing a
 * dialog, removing a popup, finishing a text toolbar's action mode, closing a composition,
 * clearing a reference or unlinking a block.
 */
package unnamed;

import android.view.ActionMode;

public final class DeferredAction implements v60 {
	public final byte op;
	public final Object obj;
	
	public DeferredAction(Object obj, byte op) {
		this.op = op;
		this.obj = obj;
	}
	
	@Override
	public final void a() {
		switch (this.op) {
			case 0: {
				final y50 dialog = (y50) this.obj;
				dialog.dismiss();
				dialog.m.f();
				break;
			}
			case 1: {
				cw1 popup = (cw1) this.obj;
				popup.f();
				popup.setTag(2131165290, null);
				popup.u.removeViewImmediate(popup);
				break;
			}
			case 2: {
				final b8 textToolbar = (b8) this.obj;
				final zg2 helper = textToolbar.e;
				// A pending item is released before the helper's own a() and before the action
				// mode is finished.
				final na1 pending = helper.h;
				if (pending != null) {
					pending.a();
				}
				helper.a();
				final ActionMode h = textToolbar.h;
				if (h != null) {
					h.finish();
				}
				// The field is cleared even when it was already null, so a repeated call does
				// nothing more to the mode.
				textToolbar.h = null;
				break;
			}
			case 3: {
				final ve ancestorComposition = (ve) ((we) this.obj).c.getValue();
				if (ancestorComposition != null) {
					ancestorComposition.close();
				}
				break;
			}
			case 4: {
				((r41) this.obj).d = null;
				break;
			}
			case 5: {
				c51 holder = (c51) this.obj;
				if (holder.c != null) {
					q21 ref = holder.c;
					ref.a = false;
				}
				holder.c = null;
				break;
			}
			case 6: {
				// The block is flagged, its count zeroed and removed from its owner's set before
				// the next block's b() runs; the link is cut afterwards.
				final x41 block = (x41) this.obj;
				block.f = true;
				block.d = 0;
				block.b.f.remove(block);
				final x41 next = block.e;
				if (next != null) {
					next.b();
				}
				block.e = null;
				break;
			}
			case 7: {
				((gi1) this.obj).e();
				break;
			}
			case 8: {
				final ca2 target = (ca2) this.obj;
				target.l();
				target.n.setValue(Boolean.FALSE);
				break;
			}
			default: {
				((m82) this.obj).M(null);
				break;
			}
		}
	}
}
