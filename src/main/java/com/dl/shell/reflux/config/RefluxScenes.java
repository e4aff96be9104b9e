package com.dl.shell.reflux.config;

/**
 * The scenes that show an app (the values of RefluxDialogActivity's scene_name_extra).
 */
public class RefluxScenes {
    public static final String[] ALL = {"scene_switchapp", "scene_screenon", "scene_showdialog",
            "scene_createshortcut", "scene_shownotification"};
}
