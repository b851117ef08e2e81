package com.ralrefen.openlauncher.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import databinding.ActivityHomeBinding;

/**
 * The launcher's main activity: the home screen.
 */
public class Home extends AppCompatActivity {
    public static Home instance;
    public ActivityHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
