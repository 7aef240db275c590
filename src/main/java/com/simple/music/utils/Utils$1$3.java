package com.simple.music.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The same map type again, used for the nested parameter object.
 */
class Utils$1$3 extends TypeToken<HashMap<String, Object>> {}
