/*
 * Runnable posted to a handler that puts a downloaded bitmap into the ImageLoadTask's view,
 * skipping bitmaps recycled since the download.
 */
package unnamed;

import android.graphics.Bitmap;

class ImageSetTask implements Runnable {

    final ImageLoadTask owner;
    final Bitmap bitmap;

    ImageSetTask(ImageLoadTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // 图片未被回收时才设置到视图
        if(bitmap != null && !bitmap.isRecycled())
            this.owner.imageView.setImageBitmap(bitmap);
    }
}
