/*
 * Theme choices stored as JSON; the constructor sets the values used when nothing is stored.
 */
package krk.lovediarymemory.lovesceretdairy.common.settings.model;

public class ThemeSettings {

    public String wallpaperFile;
    public String baseTheme;
    public String customTheme;

    public ThemeSettings() {
        wallpaperFile = "wall_14-min.jpg";
        baseTheme = "BaseFutara";
        customTheme = null;
    }

}
