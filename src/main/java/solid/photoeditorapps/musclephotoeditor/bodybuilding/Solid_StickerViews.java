package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** SKELETON: issue 9. */
public class Solid_StickerViews extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Solid_StickerViews stickerViews);

        void onTop(Solid_StickerViews stickerViews);
    }

    public Solid_StickerViews(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean isInEdit) {
    }

    public void setOperationListener(OperationListener operationListener) {
    }
}
