/*
 * Works on alpha masks held in bitmaps. hasOpaqueCoverage tells whether enough non-transparent
 * pixels are present, and featherEdges softens a mask's outline. featherEdges finds the boundary
 * pixels, stores them in the instance's points list and passes them to featherPoints.
 * featherPoints fades alpha inward from each of them, writing into a pixel array that is then
 * copied into a new bitmap. Because points is filled only while it is empty, an instance keeps the
 * boundary of the first mask it processed, and later calls reuse that boundary unless points is
 * cleared first.
 */
package com.obravia.photoeditor.collage.skye.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;

public class SkyMaskUtils {

    public ArrayList<Point> points = new ArrayList<>();
    /**
     * Returns false for a null bitmap. Otherwise it reads the pixels at even x and even y and
     * counts those whose alpha is above 0.
     */
    public static boolean hasOpaqueCoverage(Bitmap bitmap, int percent) {
        if (bitmap == null)
            return false;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int count = 0;
        int percentTmp;

        // For a 100x100 bitmap, percentTotal is 5000 and 2500 pixels are sampled. With percent 20,
        // the method returns true once 1000 of the sampled pixels have alpha above 0.
        int size = width * height;
        int percentTotal = size / 2;
        int[] pixelColors = new int[size];
        bitmap.getPixels(pixelColors, 0, width, 0, 0, width, height);

        // Only every second pixel in each direction is sampled
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                int color = pixelColors[width * y + x];
                int alpha = Color.alpha(color);
                if (alpha > 0) {
                    count++;
                    // Integer division rounds down, so the threshold is met only when count*100
                    // reaches percent*percentTotal. The test runs on every hit, so the method
                    // returns as soon as the threshold is reached.
                    percentTmp = count * 100 / percentTotal;
                    if (percentTmp >= percent) {
                        Log.d("percentTmp", "TRUE");
                        return true;
                    }
                }
            }
        }

        Log.d("percentTmp", "FALSE");
        return false;
    }

    public Bitmap featherEdges(Bitmap bitmap, int featherEdges) {
        // The copy is mutable so that setPixels can write the result, and the input bitmap is left
        // unchanged.
        Bitmap alphaBitmap = bitmap.copy(bitmap.getConfig(), true);
        int w = alphaBitmap.getWidth();
        int h = alphaBitmap.getHeight();
        int[] pix = new int[w * h];
        alphaBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // alphaValue is indexed [x][y], the transpose of the row-major pix array, and flag uses
        // the same order.
        int[][] alphaValue = new int[w][h];
        // flag marks pixels whose alpha featherPoints has already rewritten, so overlapping fades
        // can keep the lower value.
        boolean[][] flag = new boolean[w][h];
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                alphaValue[j][i] = Color.alpha(pix[i * w + j]);
                flag[j][i] = false;
            }
        }
        // Edge points (non-transparent pixels next to a transparent one) are collected only once
        if (points.size() == 0) {
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    if (alphaValue[x][y] != 0) {
                        // The top-left test is a separate if. A pixel whose top-left neighbour and
                        // some other neighbour are both transparent is therefore added twice and
                        // processed twice.
                        if (x - 1 >= 0 && y - 1 >= 0 && alphaValue[x - 1][y - 1] == 0) {
                            points.add(new Point(x, y));
                        }
                        if (y - 1 >= 0 && alphaValue[x][y - 1] == 0) {
                            points.add(new Point(x, y));
                        } else if (x + 1 < w && y - 1 >= 0 && alphaValue[x + 1][y - 1] == 0) {
                            points.add(new Point(x, y));
                        } else if (x - 1 >= 0 && alphaValue[x - 1][y] == 0) {
                            points.add(new Point(x, y));
                        } else if (x + 1 < w && alphaValue[x + 1][y] == 0) {
                            points.add(new Point(x, y));
                        } else if (x - 1 >= 0 && y + 1 < h && alphaValue[x - 1][y + 1] == 0) {
                            points.add(new Point(x, y));
                        } else if (y + 1 < h && alphaValue[x][y + 1] == 0) {
                            points.add(new Point(x, y));
                        } else if (x + 1 < w && y + 1 < h && alphaValue[x + 1][y + 1] == 0) {
                            points.add(new Point(x, y));
                        }
                    }
                }
            }
        }
        Log.e("sizePoint", points.size() + "               ss");
        // featherPoints changes pix in place, so its return value is the same array and is not
        // needed here.
        featherPoints(points, featherEdges, pix, w, h, flag);
        alphaBitmap.setPixels(pix, 0, w, 0, 0, w, h);

        return alphaBitmap;
    }

    // Clears each edge point and fades alpha in over featherEdges pixels in the four directions
    public int[] featherPoints(ArrayList<Point> points, int featherEdges, int[] pix, int w, int h, boolean[][] flag) {
        int degreeAlpha;
        // A feather of zero is treated as one so the division below cannot divide by zero. With 0
        // or 1 the loops make no steps, and only the edge pixels are cleared.
        if (featherEdges == 0) {
            degreeAlpha = 1;
        } else {
            degreeAlpha = featherEdges;
        }
        for (Point point : points) {
            // The edge pixel becomes fully transparent black.
            pix[point.y * w + point.x] = 0;
            // Each step raises alpha by 255/degreeAlpha. With feather 5 the step is 51, so the
            // four pixels to the right get 51, 102, 153 and 204, and the fifth pixel keeps its own
            // alpha.
            int alphaValue = 0xff / degreeAlpha;
            int alpha = alphaValue;
            for (int x = point.x + 1; x < point.x + degreeAlpha && x <= w - 1; x++) {
                int i = point.y * w + x;
                int alphaCurrent = Color.alpha(pix[i]);
                int r = Color.red(pix[i]);
                int g = Color.green(pix[i]);
                int b = Color.blue(pix[i]);
                // A pixel with alpha below 2 ends the walk in this direction, so fading stops at
                // the clear area or at an edge pixel that was already cleared.
                if (alphaCurrent < 2) {
                    break;
                }
                // When an earlier fade already gave this pixel a lower alpha, the lower value is
                // kept, and the following steps rise from it.
                if (flag[x][point.y] && alpha > alphaCurrent) {
                    alpha = alphaCurrent;
                }
                flag[x][point.y] = true;
                pix[i] = Color.argb(alpha, r, g, b);
                alpha += alphaValue;
            }
            alpha = alphaValue;
            // The same walk runs upward, then downward, then leftward, each starting again at
            // alphaValue.
            for (int y = point.y - 1; y > point.y - degreeAlpha && y >= 0; y--) {
                int i = y * w + point.x;
                int alphaCurrent = Color.alpha(pix[i]);
                int r = Color.red(pix[i]);
                int g = Color.green(pix[i]);
                int b = Color.blue(pix[i]);
                if (alphaCurrent < 2) {
                    break;
                }
                if (flag[point.x][y] && alpha > alphaCurrent) {
                    alpha = alphaCurrent;
                }
                flag[point.x][y] = true;
                pix[i] = Color.argb(alpha, r, g, b);
                alpha += alphaValue;
            }
            alpha = alphaValue;
            for (int y = point.y + 1; y < point.y + degreeAlpha && y <= h - 1; y++) {
                int i = y * w + point.x;
                int alphaCurrent = Color.alpha(pix[i]);
                int r = Color.red(pix[i]);
                int g = Color.green(pix[i]);
                int b = Color.blue(pix[i]);
                if (alphaCurrent < 2) {
                    break;
                }
                if (flag[point.x][y] && alpha > alphaCurrent) {
                    alpha = alphaCurrent;
                }
                flag[point.x][y] = true;
                pix[i] = Color.argb(alpha, r, g, b);
                alpha += alphaValue;
            }
            alpha = alphaValue;
            for (int x = point.x - 1; x > point.x - degreeAlpha && x >= 0; x--) {
                int i = point.y * w + x;
                int alphaCurrent = Color.alpha(pix[i]);
                int r = Color.red(pix[i]);
                int g = Color.green(pix[i]);
                int b = Color.blue(pix[i]);
                if (alphaCurrent < 2) {
                    break;
                }
                if (flag[x][point.y] && alpha > alphaCurrent) {
                    alpha = alphaCurrent;
                }
                flag[x][point.y] = true;
                pix[i] = Color.argb(alpha, r, g, b);
                alpha += alphaValue;
            }

        }
        return pix;
    }
}
