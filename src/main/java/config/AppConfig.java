/*
 * Mutable base URLs; image URLs are built by appending category and subfolder paths and a file
 * name to baseUrl.
 */
package config;

/**
 * Image host URLs. Both point at the image stand-in on this machine, serving stubs/images:
 * python3 -m http.server 8089 --bind 127.0.0.1 --directory stubs/images
 */
public class AppConfig {

    public static String baseUrl = "http://localhost:8089/";

    public static String imageBaseUrl = "http://localhost:8089/";
}
