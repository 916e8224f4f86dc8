/*
 * Video view that sizes itself from the parent's measure specs and skips VideoView's own
 * aspect-ratio fitting, so the video surface takes the full space it is offered.
 */
package engine.game.rt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView{
		private int videoWidth;
		private int videoHeight;

		public CustomVideoView(Context context) {
			super(context);
		}
		public CustomVideoView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// getDefaultSize returns the spec's size under EXACTLY or AT_MOST and returns the
			// first argument only under UNSPECIFIED, so the parent's bounds decide the size.
			int width = getDefaultSize(videoWidth, widthMeasureSpec);
			int height = getDefaultSize(videoHeight, heightMeasureSpec);
			setMeasuredDimension(width, height);
		}

	}
