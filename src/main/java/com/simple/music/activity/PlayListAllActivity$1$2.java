package com.simple.music.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class PlayListAllActivity$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
            PlayListAllActivity$1$2() {
            }
        }
