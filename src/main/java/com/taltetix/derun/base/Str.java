/*
 * Standalone entry point that prints one fixed line to standard output.
 */
package com.taltetix.derun.base;

public class Str {
    public static void main(String[] args) {
        System.out.println("hello world   +++++++++++++111");
    }
}
