package com.simple.music.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The anonymous subclass keeps the generic map type for Gson-style parsing at runtime.
 */
class Utils$1$1 extends TypeToken<HashMap<String, Object>> {}
