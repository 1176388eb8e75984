package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of the "<package>.fileProvider" authority (Solid_AppUtilityMethods). The
 * support library's FileProvider serves one authority per declaration, and the manifest gives
 * the plain FileProvider the "<package>.provider" authority.
 */
public class Solid_FileProvider extends FileProvider {
}
