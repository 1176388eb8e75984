/*
 * App-wide constants: an image size, a 540 by 960 frame, a numeric code and three strings.
 */
package com.jalmeria.surgery.utility;

public interface Solid_Constants {
    int IMAGE_SIZE = 1500;

    int FRAME_WIDTH = 540;
    int FRAME_HEIGHT = 960;

    int MULTI_IMAGE_SELECT = 1001;

    String APP_NAME = "Body Plastic Surgery";
    String SELECTED_IMAGES = "SELECTED_IMAGES";
    String PATH = "PATH";
}
