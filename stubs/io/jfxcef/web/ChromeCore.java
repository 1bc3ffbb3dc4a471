// Stand-in for the embedded Chromium engine io.jfxcef.web.ChromeCore, which no registry serves:
// init() only, so that JavafxApplication.init runs. It starts no browser engine.
package io.jfxcef.web;

public class ChromeCore {

  public static void init() {
  }

}
