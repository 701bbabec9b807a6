package com.seldezo.game.typeout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stands in for the device's surface: its holder hands out a Canvas over a Bitmap, paced at about
 * 60 frames a second as a display would. Tests call the holder's callbacks as the window system does.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {

	private final BitmapSurfaceHolder holder = new BitmapSurfaceHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class BitmapSurfaceHolder extends FakeSurfaceHolder {
		private final Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas(Rect dirty) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return new Canvas(bitmap);
		}

		public void create() {
			for (Callback callback : getCallbacks()) callback.surfaceCreated(this);
		}

		public void destroy() {
			for (Callback callback : getCallbacks()) callback.surfaceDestroyed(this);
		}
	}
}
