#!/usr/bin/env python3
"""Writes a placeholder image for missing art: one solid shape in one colour.

    python3 build/placeholder.py OUT.png WIDTH HEIGHT RRGGBB [rect|oval]
"""
import struct, sys, zlib


def png(path, width, height, rgb, shape):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    rows = []
    for y in range(height):
        row = bytearray([0])
        for x in range(width):
            inside = True
            if shape == "oval":
                dx = (x + 0.5 - width / 2) / (width / 2)
                dy = (y + 0.5 - height / 2) / (height / 2)
                inside = dx * dx + dy * dy <= 1
            row += bytes([r, g, b, 255]) if inside else bytes([0, 0, 0, 0])
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(b"".join(rows), 9)) + chunk(b"IEND", b"")
    open(path, "wb").write(data)


if __name__ == "__main__":
    if len(sys.argv) < 5:
        sys.exit(__doc__)
    png(sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4], sys.argv[5] if len(sys.argv) > 5 else "rect")
