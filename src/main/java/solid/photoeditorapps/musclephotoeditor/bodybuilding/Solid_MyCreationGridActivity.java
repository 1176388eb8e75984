package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * "My creations": the images of the app folder (external storage / app_name, where Solid_Editor
 * saves), newest first. Tapping one opens it in Solid_SaveImage.
 */
public class Solid_MyCreationGridActivity extends Activity {

    /** Paths of the listed images, in grid order. */
    ArrayList<String> filePaths = new ArrayList<String>();

    GridView creation_grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_activity_my_creation_grid);

        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // listFiles returns null when the folder is missing, which leaves the grid empty.
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    long diff = b.lastModified() - a.lastModified();
                    return diff > 0 ? 1 : diff < 0 ? -1 : 0;
                }
            });
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }

        creation_grid = (GridView) findViewById(R.id.creation_grid);
        creation_grid.setAdapter(new Solid_CustomAdapter(this, filePaths));
        creation_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Solid_MyCreationGridActivity.this, Solid_SaveImage.class);
                intent.putExtra("ImagePath", filePaths.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns to the home screen the way Solid_MainActivity does.
        Intent intent = new Intent(getApplicationContext(), Solid_HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
