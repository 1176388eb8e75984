package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Solid_HomeActivityTest {

    @Test
    public void homeShowsItsFourButtons() {
        Solid_HomeActivity home = Robolectric.buildActivity(Solid_HomeActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.pick_gallary));
        assertNotNull(home.findViewById(R.id.pick_camera));
        assertNotNull(home.findViewById(R.id.btn_creation));
        assertNotNull(home.findViewById(R.id.more));
    }
}
