package unnamed;

import java.util.Arrays;
import java.util.List;

/** A frame template: its width-to-height ratio and the areas that the photos fill, in order. */
public class TemplateInfo {
    public float aspectRatio;
    public List<TemplateArea> areas;

    public TemplateInfo(float aspectRatio, TemplateArea... areas) {
        this.aspectRatio = aspectRatio;
        this.areas = Arrays.asList(areas);
    }
}
