/*
 * Launch screen: it installs a process-wide uncaught exception handler, opens MainActivity, and
 * finishes itself so it does not stay in the back stack.
 */
package test.mythology;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CustomizedExceptionHandler;

public class Start extends AppCompatActivity
{

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);

    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
}
