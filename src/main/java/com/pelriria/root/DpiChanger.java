/*
 * Runs two shell processes in turn: setprop runs to completion and is destroyed before getprop
 * starts, then getprop's output is read line by line until the stream ends. An IOException from
 * either exec or from the read skips the remaining steps but not the cleanup below.
 */
package com.pelriria.root;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DpiChanger {

    // Sets the emulator LCD density and shows the resulting property value
    public static void getProp(Context context) {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("setprop qemu.sf.lcd_density 480");
            try {
                p.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the finally still destroys setprop and the getprop
                // step still runs.
                Thread.currentThread().interrupt();
            } finally {
                p.destroy();
            }
            p = Runtime.getRuntime().exec("getprop qemu.sf.lcd_density");
            BufferedReader bis = new BufferedReader(new InputStreamReader(p.getInputStream()));

            String ret;
            while ((ret = bis.readLine()) != null) {
                Toast.makeText(context, ret, Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {}

        // p holds the last process started, and is null only when the first exec threw.
        if (p != null) {
            p.destroy();
        }
    }

}
