package creative.tech.secretdiary.splash.parser;

/**
 * One app of the promo server's splash or exit list: its name, the address of its icon and the
 * link that a tap opens.
 */
public class AppInfo {

    private String name;
    private String iconUrl;
    private String link;

    public AppInfo(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
