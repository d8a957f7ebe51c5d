package com.zalsara.lbase.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base Activity of the library.
 */
public class LActivity extends AppCompatActivity {
}
