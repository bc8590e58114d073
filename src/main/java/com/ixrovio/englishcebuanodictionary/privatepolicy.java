package com.ixrovio.englishcebuanodictionary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy policy, a string resource in a scrolling text view.
 */
public class privatepolicy extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout puts the policy text into its view.
		setContentView(R.layout.activity_privatepolicy);
	}
}
