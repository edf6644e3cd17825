/*
 * Replays recorded samples from a comma-separated text file through a Recognizer and prints each
 * behavior that is not NORMAL. The recognizer is built from YTSettings and reset before the first
 * line is read, then fed one line at a time in file order.
 */
package com.renvalia.test;

import com.renvalia.drive.Behavior;
import com.renvalia.drive.Recognizer;
import com.renvalia.drive.YTSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class RunTest {
    public static void main(String[] args) throws Exception {
        Recognizer analyzer = Recognizer.build(YTSettings.build());
        analyzer.reset();
        BufferedReader br = new BufferedReader(new FileReader(
                new File("D:\\test\\op_test.txt")));
        String str = null;
        while ((str = br.readLine()) != null) {

            // Each line needs at least four fields: a long time followed by three doubles. A
            // shorter line or a non-numeric field throws and ends the run.
            String[] rec = str.split(",");
            long time = Long.parseLong(rec[0]);
            double turnX = Double.parseDouble(rec[1]);
            double turnYZ = Double.parseDouble(rec[2]);
            double add = Double.parseDouble(rec[3]);
            Behavior behavior = analyzer.recognition(time,turnX,turnYZ,add);
            if(!behavior.getMode().equals(Behavior.Mode.NORMAL)) {
                System.err.println("time:" + time);
                System.err.println(behavior);
                System.out.println(behavior.getTripInfo());
            }
        }
    }
}
