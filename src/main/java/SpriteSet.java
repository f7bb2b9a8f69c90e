/*
 * Parses a packed little-endian byte blob into frame sizes, part-assembly tables, sequence tables,
 * palettes and per-frame compressed pixels, then draws frames either from Images cached by
 * createImages or by decoding pixels on every draw. load must run first, since every other method
 * indexes the public arrays it fills. Drawing goes paintSequence to paintParts to drawPart to
 * paintFrame, or back to paintParts for nested assemblies, XOR-ing flip bits at each level.
 * decodeFrame writes into the shared static pixelBuffer, so each decode overwrites the last
 * result. currentBank selects both the palette used for decoding and the row of images used for
 * drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Indexed sprite-sheet holder: parses a packed byte blob and materialises frames (or
// part-assemblies / sequences) into Images on demand.
public final class SpriteSet {
    /**
     * Section bits read by load: 0x01 frame table, FLAG_OFFSETS source origins, 0x100 parts, 0x400
     * 16-bit part offsets, FLAG_SEQS sequences, FLAG_IMAGES palettes and pixels, FLAG_RAWIMG one
     * encoded image per bank.
     */
    public int flags;
    public int frameCount;
    /**
     * Allocated only when FLAG_OFFSETS is set; in FLAG_RAWIMG mode sourceX and sourceY give each
     * frame's origin inside the bank image.
     */
    public byte[] sourceX;
    public byte[] sourceY;
    public byte[] frameWidths;
    public byte[] frameHeights;
    public byte[] partCounts;
    /**
     * Index of an assembly's first record in partTable, counted in four-short records.
     */
    public short[] partFirst;
    /**
     * Running sum of one signed byte per assembly, with entry 0 fixed at 0; being a short, the sum
     * wraps past 32767.
     */
    public short[] partOffsets;
    public byte[] partData;
    /**
     * Four shorts per part: frame low byte, x offset, y offset and attribute byte (bits 6-7 are
     * frame bits 8-9, bit 0x10 marks a nested assembly, the low four bits are flip bits).
     */
    public short[] partTable;
    public byte[] sequenceLengths;
    public short[] sequenceStart;
    /**
     * Five bytes per sequence step: frame low byte, attribute, signed pivot x, signed pivot y, and
     * a flag byte laid out like the part attribute.
     */
    public byte[] sequenceTable;
    /**
     * One ARGB palette per bank, indexed by currentBank during decoding.
     */
    public int[][] palettes;
    public short pixelFormat;
    /**
     * Used only by the FMT_PSEL format: indexMask picks the palette index from the low bits of
     * each byte and indexShift moves the repeat count down from the high bits.
     */
    public int indexShift;
    public int indexMask;
    public byte[] pixelData;
    public int[] pixelOffsets;
    public int bankCount;
    public int currentBank;
    /**
     * Indexed [bank][frame], or [bank][0] in FLAG_RAWIMG mode, where one image holds every frame.
     */
    public Image[][] images;
    public int transparentColor;
    public boolean hasAlpha;
    /**
     * When set, pixels decoded in paintFrame are recoloured and given alphaTint as their alpha
     * byte.
     */
    public boolean tinted;
    public int alphaTint;
    public int tileSize;
    public byte[] rawBitmap;
    private static final int FLAG_OFFSETS = 2;
    private static final int FLAG_SEQS = 65536;
    private static final int FLAG_IMAGES = 16777216;
    private static final int FLAG_RAWIMG = 0x20000000;
    private static final short FMT_PAL = 21781;
    private static final short FMT_PSEL = 25840;
    /**
     * Scratch output of decodeFrame, shared by all instances; a frame needs w*h within its 18432
     * entries, for example 128x144.
     */
    public static int[] pixelBuffer = new int[18432];

    static {
        " !\"#$%&'*+,_./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ()-ÄÖÜß¡¿ÁÀÃÈÉÊÎÏÍÓÔÕÚÙÑÇÒÂÌ©".length();
    }


    public final int getSequenceLength(int n) {
        // Masked so lengths read as 0..255 rather than as signed bytes.
        return sequenceLengths[n] & 0xFF;
    }

    public final int getSequenceAttribute(int id, int step) {
        // Reads byte 1 of the step's five-byte record, unsigned.
        return sequenceTable[(sequenceStart[id] + step) * 5 + 1] & 0xff;
    }

    /**
     * Expands frame id into pixelBuffer using the current bank's palette and mirrors it by bit 1
     * (horizontal) and bit 2 (vertical) of part; returns null once pixels are released or the bank
     * has no palette.
     */
    private int[] decodeFrame(int id, int part) {
        if (pixelData == null || pixelOffsets == null) {
            return null;
        }

        int w = frameWidths[id] & 0xff;
        int h = frameHeights[id] & 0xff;
        int total = w * h;
        int[] dst = pixelBuffer;
        int[] palette = palettes[currentBank];

        if (palette == null) {
            return null;
        }

        byte[] src = pixelData;
        int srcPos = pixelOffsets[id];
        int dstPos = 0;

        if (pixelFormat == FMT_PSEL) {
            // Each byte writes len+1 pixels because the do-while runs once before testing; with
            // indexShift 4 and indexMask 15, byte 0x35 writes palette[5] four times.
            while (dstPos < total) {
                int nib = src[srcPos++] & 0xff;
                int col = palette[nib & indexMask];
                int len = nib >> indexShift;
                do {
                    dst[dstPos++] = col;
                } while (len-- > 0);
            }
        } else if (pixelFormat == 10225) { //FMT_RLE
            // A header above 127 is a run of hdr-128 copies of the colour in the next byte, so
            // 0x83 0x07 writes palette[7] three times; a lower header is itself a single palette
            // index.
            while (dstPos < total) {
                int hdr = src[srcPos++] & 0xff;
                if (hdr > 127) {
                    int idx = src[srcPos++] & 0xff;
                    int col = palette[idx];
                    hdr -= 128;
                    while (hdr-- > 0) {
                        dst[dstPos++] = col;
                    }
                } else {
                    dst[dstPos++] = palette[hdr];
                }
            }
        } else if (pixelFormat == 22258) { //FMT_RLEP
            // Here a header above 127 starts hdr-128 literal indices, so 0x82 0x01 0x02 writes
            // palette[1] then palette[2]; a lower header repeats the next byte's colour, so 0x05
            // 0x09 writes five of palette[9].
            while (dstPos < total) {
                int hdr = src[srcPos++] & 0xff;
                if (hdr > 127) {
                    hdr -= 128;
                    while (hdr-- > 0) {
                        int idx = src[srcPos++] & 0xff;
                        dst[dstPos++] = palette[idx];
                    }
                } else {
                    int idx = src[srcPos++] & 0xff;
                    int col = palette[idx];
                    while (hdr-- > 0) {
                        dst[dstPos++] = col;
                    }
                }
            }
        } else if (pixelFormat == 5632) { //FMT_L4
            while (dstPos < total) {
                // Two 4-bit indices per byte, high nibble first; the mask undoes the sign
                // extension of the byte.
                dst[dstPos++] = palette[src[srcPos] >> 4 & 0xf];
                dst[dstPos++] = palette[src[srcPos] & 0xf];
                srcPos++;
            }
        } else if (pixelFormat == 1024) { //FMT_L2
            while (dstPos < total) {
                // Four 2-bit indices per byte, most significant pair first.
                dst[dstPos++] = palette[src[srcPos] >> 6 & 3];
                dst[dstPos++] = palette[src[srcPos] >> 4 & 3];
                dst[dstPos++] = palette[src[srcPos] >> 2 & 3];
                dst[dstPos++] = palette[src[srcPos] & 3];
                srcPos++;
            }
        } else if (pixelFormat == 512) { //FMT_L1
            while (dstPos < total) {
                // Eight 1-bit indices per byte, most significant bit first.
                dst[dstPos++] = palette[src[srcPos] >> 7 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 6 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 5 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 4 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 3 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 2 & 1];
                dst[dstPos++] = palette[src[srcPos] >> 1 & 1];
                dst[dstPos++] = palette[src[srcPos] & 1];
                srcPos++;
            }
        } else if (pixelFormat == 22018) {
            while (dstPos < total) {
                // One unsigned byte per pixel, used directly as the palette index.
                int i = src[srcPos++] & 0xff;
                dst[dstPos++] = palette[i];
            }
        }

        if ((part & 1) != 0) { // mirror horizontally
            // Swaps column i with column len in every row until they meet, so an odd width leaves
            // the middle column in place.
            int len = w - 1;
            for (int i = 0; i < len; len--, i++) {
                for (int row = 0; row < total; row += w) {
                    int tmp = dst[row + i];
                    dst[row + i] = dst[row + len];
                    dst[row + len] = tmp;
                }
            }
        }

        if ((part & 2) != 0) { // mirror vertically
            // Swaps whole rows, top offset i with bottom offset end, moving both inward by one row
            // per pass.
            int end = (h - 1) * w;
            for (int i = 0; i < end; i += w, end -= w) {
                for (int col = 0; col < w; col++) {
                    int t = dst[i + col];
                    dst[i + col] = dst[end + col];
                    dst[end + col] = t;
                }
            }
        }
        // The shared buffer itself is returned, so callers must use it before the next decode.
        return dst;
    }

    public final void releasePixels() {
        // After this decodeFrame returns null, so paintFrame can draw only frames that already
        // have cached images.
        pixelData = null;
        pixelOffsets = null;
        if ((flags & FLAG_RAWIMG) != 0) {
            rawBitmap = null;
        }
        System.gc();
    }

    /**
     * Builds images for frames frame..end of one bank; end -1 means the last frame, and same >= 0
     * copies the Image references of that bank for the same range instead of decoding.
     */
    public final void createImages(int bank, int frame, int end, int same) {
        if (end == -1) {
            end = frameCount - 1;
        }
        if (images == null) {
            images = new Image[bankCount][];
        }
        if ((flags & FLAG_IMAGES) != 0) {
            if (images[bank] == null) {
                images[bank] = new Image[frameCount];
            }
            if (same >= 0) {
                for (int i = frame; i <= end; i++) {
                    images[bank][i] = images[same][i];
                }
            } else {
                // decodeFrame always reads palettes[currentBank], so the bank is switched for the
                // loop and restored afterwards.
                int prevBank = currentBank;
                currentBank = bank;
                System.gc();
                for (int i = frame; i <= end; i++) {
                    int w = frameWidths[i] & 0xff;
                    int h = frameHeights[i] & 0xff;
                    if (w > 0 && h > 0) {
                        int[] buf = decodeFrame(i, 0);
                        if (buf != null) {
                            // Alpha processing is requested only if some pixel's alpha byte is not
                            // 0xFF, which happens only for palette entries whose top bit was
                            // clear.
                            boolean alpha = false;
                            int pix = w * h;
                            for (int j = 0; j < pix; j++) {
                                if ((buf[j] & 0xff000000) != 255 << 24) {
                                    alpha = true;
                                    break;
                                }
                            }
                            images[bank][i] = Image.createRGBImage(buf, w, h, alpha);
                        }
                    }
                }
                System.gc();
                currentBank = prevBank;
            }
        }
        if ((flags & FLAG_RAWIMG) != 0) {
            if (images[bank] == null) {
                images[bank] = new Image[1];
            }

            // Each bank occupies mapLen+tileLen bytes of rawBitmap; with tileSize 16, mapLen is
            // 52, tileLen is 20 and bank 2 starts at byte 144.
            int mapLen = 4 + tileSize * 3;
            int tileLen = 4 + tileSize;

            // Patches this bank's two blocks into the stored raw image bytes at offsets 41 and
            // 49+mapLen, then decodes the whole array with Image.createImage.
            System.arraycopy(rawBitmap, (mapLen + tileLen) * bank, pixelData, 4 + 37, mapLen);
            System.arraycopy(rawBitmap, (mapLen + tileLen) * bank + mapLen, pixelData, 4 + 37 + 8 + mapLen, tileLen);

            images[bank][0] = Image.createImage(pixelData, 0, pixelData.length);
        }
        System.gc();
    }


    /**
     * Draws frame id with its top-left at sx, sy; flip bit 1 mirrors horizontally and bit 2
     * vertically, and frames with zero width or height draw nothing.
     */
    public final void paintFrame(Graphics g, int id, int sx, int sy, int flip) {
        int w = frameWidths[id] & 0xff;
        int h = frameHeights[id] & 0xff;
        if (w <= 0 || h <= 0) {
            return;
        }
        Image img = null;
        if (images != null && images[currentBank] != null) {
            // In FLAG_RAWIMG mode the bank's single image is used and the frame's region is picked
            // below.
            img = ((flags & FLAG_RAWIMG) != 0) ? images[currentBank][0] : images[currentBank][id];
        }
        if (img == null) {
            int[] buf = decodeFrame(id, flip);
            // Drawing stops when the frame lies entirely left of or above the origin; right and
            // bottom clipping is left to Graphics.
            if (buf == null || w + sx <= 0 || h + sy <= 0) {
                return;
            }
            int off = 0, tw = w, th = h, x = sx, y = sy;

            // Clips the top: with sy -3 and w 10, y becomes 0, three rows are dropped from th and
            // off skips 30 entries.
            if (y < 0) {
                y = 0;
                th += sy;
                off -= sy * w;
            }

            // Clips the left edge the same way, one column at a time.
            if (x < 0) {
                x = 0;
                tw += sx;
                off -= sx;
            }
            if (tinted) {
                // dim every non-transparent pixel towards a blue-grey tone and apply the tint alpha
                for (int i = 0; i < buf.length; i++) {
                    if (buf[i] != transparentColor) {
                        // Each channel becomes 70% of itself plus a constant; red 200 gives
                        // (14000+2370)/100 = 163, and the clamps keep results at or below 255.
                        int r = ((buf[i] >> 16 & 0xff) * 70 + 2370) / 100;
                        int gr = ((buf[i] >> 8 & 0xff) * 70 + 5670) / 100;
                        int b = ((buf[i] & 0xff) * 70 + 6420) / 100;
                        if (r > 255) {
                            r = 255;
                        }
                        if (gr > 255) {
                            gr = 255;
                        }
                        if (b > 255) {
                            b = 255;
                        }
                        // Keeps the new RGB and replaces the alpha byte with alphaTint.
                        buf[i] = ((255 << 24 | (r & 0xff) << 16 | (gr & 0xff) << 8 | (b & 0xff)) & 0x00ffffff) | alphaTint << 24;
                    }
                }
            }
            // Scan length stays w, so the offset skips clipped rows and columns inside the buffer.
            g.drawRGB(buf, off, w, x, y, tw, th, hasAlpha);

        } else {

            // By default the whole cached image is drawn; in FLAG_RAWIMG mode only the frame's
            // rectangle from sourceX, sourceY is drawn.
            int x = 0, y = 0, tw = img.getWidth(), th = img.getHeight();
            if ((flags & FLAG_RAWIMG) != 0) {
                x = sourceX[id] & 0xff;
                y = sourceY[id] & 0xff;
                tw = frameWidths[id] & 0xff;
                th = frameHeights[id] & 0xff;
            }
            // Maps flip bits to MIDP Sprite transforms: horizontal gives TRANS_MIRROR (2),
            // vertical gives TRANS_MIRROR_ROT180 (1), both give TRANS_ROT180 (3).
            int mode = 0;
            if ((flip & 0x01) != 0) {
                mode = ((flip & 2) != 0) ? 3 : 2;
            } else if ((flip & 0x02) != 0) {
                mode = 1;
            }
            g.drawRegion(img, x, y, tw, th, mode, sx, sy, 0);
        }
    }

    private void drawPart(Graphics g, int seq, int step, int ox, int oy, int flip, int ax, int ay) {
        // Reads part record step of assembly seq; the frame index joins the low byte with
        // attribute bits 6-7, so low byte 0x05 and attribute 0x40 give frame 261.
        int off = (partFirst[seq] + step) << 2;
        int attr = partTable[off + 3] & 0xff;
        int frame = (partTable[off] & 0xff) | ((attr & 0xc0) << 2);
        int xOff, yOff;

        // A mirrored parent mirrors the part's offset around ox and oy.
        if ((flip & 1) != 0) {
            xOff = ox - partTable[off + 1];
        } else {
            xOff = ox + partTable[off + 1];
        }

        if ((flip & 2) != 0) {
            yOff = oy - partTable[off + 2];
        } else {
            yOff = oy + partTable[off + 2];
        }

        // Bit 0x10 means the index names another assembly, drawn recursively at the offset with
        // the combined flip.
        if ((attr & 0x10) != 0) {
            paintParts(g, frame, xOff, yOff, flip ^ (attr & 0xf), ax, ay);
        } else {
            // When mirrored the offset marks the far edge, so the size is subtracted: ox 100,
            // offset 10 and width 16 place the frame at 74..90 instead of 110..126.
            if ((flip & 1) != 0) {
                xOff -= frameWidths[frame] & 0xff;
            }
            if ((flip & 2) != 0) {
                yOff -= frameHeights[frame] & 0xff;
            }
            // The part's own flip bits are XORed with the inherited ones, so two mirrorings
            // cancel.
            paintFrame(g, frame, xOff, yOff, flip ^ (attr & 0xf));
        }
    }

    public final void paintParts(Graphics g, int seq, int x, int y, int flip, int ax, int ay) {
        // Parts draw in record order, so later parts cover earlier ones.
        int count = partCounts[seq] & 0xff;
        for (int i = 0; i < count; i++) {
            drawPart(g, seq, i, x, y, flip, ax, ay);
        }
    }

    public final void paintSequence(Graphics g, int seq, int step, int x, int y, int flip, int ax, int ay) {
        // Reads step of sequence seq; the frame index is built like a part's and names an
        // assembly, not a single frame.
        int off = (sequenceStart[seq] + step) * 5;
        int frame = (sequenceTable[off] & 0xff) | ((sequenceTable[off + 4] & 0xc0) << 2);
        int pivotX, pivotY;

        // The pivot is ax shifted by the step's signed x delta, reversed under mirroring; with x
        // 50, ax 0 and delta 8, x becomes 58 unflipped or 42 flipped.
        if ((flip & 1) != 0) {
            pivotX = ax + sequenceTable[off + 2];
        } else {
            pivotX = ax - sequenceTable[off + 2];
        }

        if ((flip & 2) != 0) {
            pivotY = ay + sequenceTable[off + 3];
        } else {
            pivotY = ay - sequenceTable[off + 3];
        }

        x -= pivotX;
        y -= pivotY;
        paintParts(g, frame, x, y, flip ^ (sequenceTable[off + 4] & 0xf), pivotX, pivotY);
    }

    /**
     * Reads sections in a fixed order, each only when its flag bit is set, so each section's
     * position depends on every section before it.
     */
    public final void load(byte[] data, int pos) {
        // Any exception, such as reading past the end of data, ends parsing silently and leaves
        // the fields filled so far.
        try {
            System.gc();
            pos += 2; // skip two header bytes
            // Four bytes, little-endian; all multi-byte values in the blob use this order.
            flags = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8) + ((data[pos++] & 0xff) << 16) + ((data[pos++] & 0xff) << 24);
            // Frame table: a 16-bit count, then per frame optional source x and y bytes followed
            // by width and height.
            if ((flags & 0x01) != 0) {
                frameCount = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (frameCount > 0) {
                    if ((flags & FLAG_OFFSETS) != 0) {
                        sourceX = new byte[frameCount];
                        sourceY = new byte[frameCount];
                    }
                    frameWidths = new byte[frameCount];
                    frameHeights = new byte[frameCount];
                    for (int i = 0; i < frameCount; i++) {
                        if ((flags & FLAG_OFFSETS) != 0) {
                            sourceX[i] = data[pos++];
                            sourceY[i] = data[pos++];
                        }
                        frameWidths[i] = data[pos++];
                        frameHeights[i] = data[pos++];
                    }
                }
            }
            if ((flags & 0x0100) != 0) {
                int partFrames = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (partFrames > 0) {
                    // Offsets are signed bytes unless bit 0x400 is set, in which case they are
                    // 16-bit values that the short cast makes signed.
                    partTable = new short[partFrames << 2];
                    for (int i = 0; i < partFrames; i++) {
                        partTable[i * 4 + 0] = data[pos++];
                        if ((flags & 0x0400) != 0) {
                            partTable[i * 4 + 1] = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                            partTable[i * 4 + 2] = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                        } else {
                            partTable[i * 4 + 1] = data[pos++];
                            partTable[i * 4 + 2] = data[pos++];
                        }
                        partTable[i * 4 + 3] = data[pos++];
                    }
                }

                // Counted in four-byte units and copied unparsed.
                int pData = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (pData > 0) {
                    partData = new byte[pData << 2];
                    System.arraycopy(data, pos, partData, 0, partData.length);
                    pos += partData.length;
                }

                // Five bytes per assembly: part count, a skipped byte, 16-bit first record index,
                // and a signed byte added to the running sum.
                int assemblyCount = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (assemblyCount > 0) {
                    partCounts = new byte[assemblyCount];
                    partFirst = new short[assemblyCount];
                    partOffsets = new short[assemblyCount + 1];
                    partOffsets[0] = 0;
                    short sum = 0;
                    for (int i = 0; i < assemblyCount; i++) {
                        partCounts[i] = data[pos++];
                        pos++;
                        partFirst[i] = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                        sum += data[pos++];
                        partOffsets[i + 1] = sum;
                    }
                }
            }
            // Sequence steps are copied raw at five bytes each, then four bytes per sequence give
            // its length, a skipped byte and its 16-bit start step.
            if ((flags & FLAG_SEQS) != 0) {
                int seqFrames = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (seqFrames > 0) {
                    sequenceTable = new byte[seqFrames * 5];
                    System.arraycopy(data, pos, sequenceTable, 0, sequenceTable.length);
                    pos += sequenceTable.length;
                }
                int sequenceCount = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                if (sequenceCount > 0) {
                    sequenceLengths = new byte[sequenceCount];
                    sequenceStart = new short[sequenceCount];
                    for (int i = 0; i < sequenceCount; i++) {
                        sequenceLengths[i] = data[pos++];
                        pos++;
                        sequenceStart[i] = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                    }
                }
            }
            if ((flags & FLAG_IMAGES) != 0) {
                // Palette header: 16-bit format, bank count, entry count where 0 means 256.
                short paletteFormat = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                bankCount = data[pos++] & 0xff;
                int entryCount = data[pos++] & 0xff;
                if (entryCount == 0) {
                    entryCount = 256;
                }
                palettes = new int[bankCount][];

                for (int bank = 0; bank < bankCount; bank++) {
                    palettes[bank] = new int[entryCount];
                    // Only FMT_PAL reads colour bytes; any other format leaves each palette all
                    // zeros and consumes nothing.
                    if (paletteFormat == FMT_PAL) {
                        for (int j = 0; j < entryCount; j++) {
                            // A clear top bit gives alpha 0 and sets hasAlpha; the 5-5-5 channels
                            // are shifted up by 3, so 0xFC00 becomes 0xFFF80000.
                            int color = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                            int argb = 0xff000000;
                            if ((color & 0x8000) != 32768) {
                                hasAlpha = true;
                                argb = 0;
                            }
                            argb |= (color & 0x7c00) << 9 | (color & 0x03e0) << 6 | (color & 31) << 3;
                            palettes[bank][j] = argb;
                        }
                        // 0xF800F8 has a zero alpha byte, so it equals only palette entries with a
                        // clear top bit and colour 248, 0, 248.
                        transparentColor = 248 << 16 | 0 << 8 | 248;
                    }
                }

                pixelFormat = (short) ((data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8));
                // Builds the smallest all-ones mask covering entryCount-1; 16 entries give
                // indexMask 15 and indexShift 4.
                if (pixelFormat == FMT_PSEL) {
                    indexShift = 0;
                    indexMask = 1;
                    int maxIndex = entryCount - 1;
                    while (maxIndex != 0) {
                        indexMask <<= 1;
                        indexShift++;
                        maxIndex >>= 1;
                    }
                    indexMask--;
                }
                // The first pass walks the length-prefixed blocks with its own cursor to record
                // offsets and the total size, so pixelData is allocated once before the second
                // pass copies.
                if (frameCount > 0) {
                    pixelOffsets = new int[frameCount];
                    int mem = 0;
                    for (int i = 0, j = pos; i < frameCount; i++) {
                        int dSize = (data[j++] & 0xff) + ((data[j++] & 0xff) << 8);
                        pixelOffsets[i] = mem;
                        mem += dSize;
                        while (dSize != 0) {
                            j++;
                            dSize--;
                        }
                    }
                    pixelData = new byte[mem];
                    for (int i = 0; i < frameCount; i++) {
                        int dSize = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                        for (mem = pixelOffsets[i]; dSize > 0; dSize--) {
                            pixelData[mem++] = data[pos++];
                        }
                    }
                }
            }
            // A 16-bit length and that many image bytes replace pixelData, then bank count and
            // tileSize (0 meaning 256) give bankCount blocks of 8+4*tileSize bytes.
            if ((flags & FLAG_RAWIMG) != 0) {
                int rawLen = (data[pos++] & 0xff) + ((data[pos++] & 0xff) << 8);
                pixelData = new byte[rawLen];
                System.arraycopy(data, pos, pixelData, 0, rawLen);
                pos += rawLen;
                bankCount = data[pos++] & 0xff;
                tileSize = data[pos++] & 0xff;
                if (tileSize == 0) tileSize = 256;
                int tot = 4 + tileSize * 3 + 4 + tileSize;
                rawBitmap = new byte[bankCount * tot];
                System.arraycopy(data, pos, rawBitmap, 0, tot * bankCount);
            }
            System.gc();
        } catch (Exception ex) {
        }
    }


}
