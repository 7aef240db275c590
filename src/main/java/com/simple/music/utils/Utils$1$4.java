package com.simple.music.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the list-of-maps element type so that each entry parses as a map.
 */
class Utils$1$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {}
