/*
 * A style object with no settings. Only the private constructor creates instances, and each
 * Builder.build call returns a new empty one.
 */
package org.vallelia.downloader.ads.nativetemplates;

/**
 * The look of a native-ad template; the app builds the default one, the template's own look.
 */
public class NativeTemplateStyle {

    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
