package com.simple.music.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The same map type as Utils$1$1, used for the nested data object.
 */
class Utils$1$2 extends TypeToken<HashMap<String, Object>> {}
