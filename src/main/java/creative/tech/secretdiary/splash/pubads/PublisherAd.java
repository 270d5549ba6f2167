package creative.tech.secretdiary.splash.pubads;

/**
 * A house ad as the promo server lists it: a name, the address of its image and the link a tap
 * opens.
 */
public class PublisherAd {

    private String name;
    private String image;
    private String link;

    public PublisherAd(String name, String image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
