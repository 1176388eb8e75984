package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app's home screen under Robolectric, the host, and writes a PNG of its
 * window to target/home.png. Run it with mvn -q test -Dtest=Solid_StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Solid_StartApp {

    @Test
    public void start() throws Exception {
        Solid_HomeActivity home = Robolectric.buildActivity(Solid_HomeActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        Bitmap window = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(window));
        File png = new File("target/home.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        window.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println(png);
    }
}
