// Stand-in for FishBun's GlideAdapter (com.sangcomz.fishbun), which no registry here serves:
// FishBun's album screen draws thumbnails through it; the stand-in picker has no such screen.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
