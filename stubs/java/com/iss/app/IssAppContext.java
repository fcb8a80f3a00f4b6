package com.iss.app;

import android.app.Application;

/**
 * Stand-in for the maker's base library (com.iss), which can't be had: the Application the app's
 * own AppContext extends.
 */
public class IssAppContext extends Application {
}
