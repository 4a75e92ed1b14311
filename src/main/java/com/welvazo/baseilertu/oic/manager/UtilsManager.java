/*
 * Static helpers for choosing a picture's display path and turning values into strings.
 */
package com.welvazo.baseilertu.oic.manager;

import com.welvazo.baseilertu.oic.entity.TaskPicture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UtilsManager {

    /**
     * Prefers the local path, then the task image's stored path, else returns an empty string.
     */
    public static String getImageDisplayByTaskPicture (TaskPicture taskPicture) {
        if (taskPicture.getPath() != null && !taskPicture.getPath().isEmpty())
            return taskPicture.getPath();
        else if (taskPicture.getTaskImage() != null )
            return taskPicture.getTaskImage().getPath();

        return "";
    }

    public static boolean isInt(String input) {
            // Trims first, so " 42 " passes. A sign or a decimal point fails, and null input
            // throws.
            return input.trim().matches("^[0-9]+$");
    }

    public static String stringIsNotNull(Object input) {
        if (input != null) {
            return input.toString();
        } else {
            return "";
        }
    }

    public static String convertObjToString(Object input) {
        return new Gson().toJson(input, new TypeToken<Object>(){}.getType());
    }
}
