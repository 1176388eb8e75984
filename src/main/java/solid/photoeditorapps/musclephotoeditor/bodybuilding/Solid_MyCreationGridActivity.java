package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.app.Activity;

/** SKELETON: issue 5. */
public class Solid_MyCreationGridActivity extends Activity {
}
