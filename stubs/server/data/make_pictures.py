#!/usr/bin/env python3
"""Writes the test pictures of the content-server stand-in into pictures/ (standard library only).

Each picture is drawn on a 512 x 512 SVG canvas from a few plain shapes:
  <id>.svg             one <path> per numbered area, id "x_y_len" (the area's seed: the square at
                       (x, y) of side len where its number is drawn, in SVG units) and a fill colour
                       (areas are numbered 1, 2, ... in order of first appearance of their colour),
                       then the line art as one filled path with id "0_0_0" (fill-rule evenodd:
                       a band of LINE units around every area). Areas never overlap each other or
                       the line art, as the painting screen draws unfilled areas on top of it.
  <id>_bottom.png      128 x 128, the finished picture (areas in colour, line art black): the layer
                       type 1 pictures show under the SVG, revealed where an area is filled; for
                       the type 1 pictures (LAYERED) it is 512 x 512, as the painting screen scales
                       the areas by its width over the SVG's
  <id>_draft.png       128 x 128, the uncoloured line art on white (list preview)
  <id>_color_thumb.png 64 x 64, the finished picture
Run: python3 make_pictures.py  (from any directory)
"""
import math
import os
import struct
import zlib

SIZE = 512
LINE = 8
LAYERED = {'p_mandala'}
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'pictures')


def fmt(v):
    return ('%.2f' % v).rstrip('0').rstrip('.')


class Circle:
    def __init__(self, cx, cy, r):
        self.cx, self.cy, self.r = cx, cy, r

    def grow(self, t):
        return Circle(self.cx, self.cy, self.r + t)

    def contains(self, x, y):
        return (x - self.cx) ** 2 + (y - self.cy) ** 2 <= self.r ** 2

    def d(self):
        c, r = self.cx, self.r
        return 'M%s,%sA%s,%s 0 1,0 %s,%sA%s,%s 0 1,0 %s,%sZ' % (
            fmt(c - r), fmt(self.cy), fmt(r), fmt(r), fmt(c + r), fmt(self.cy), fmt(r), fmt(r), fmt(c - r), fmt(self.cy))


class Ellipse:
    def __init__(self, cx, cy, rx, ry):
        self.cx, self.cy, self.rx, self.ry = cx, cy, rx, ry

    def grow(self, t):
        return Ellipse(self.cx, self.cy, self.rx + t, self.ry + t)

    def contains(self, x, y):
        return ((x - self.cx) / self.rx) ** 2 + ((y - self.cy) / self.ry) ** 2 <= 1

    def d(self):
        cx, cy, rx, ry = self.cx, self.cy, self.rx, self.ry
        return 'M%s,%sA%s,%s 0 1,0 %s,%sA%s,%s 0 1,0 %s,%sZ' % (
            fmt(cx - rx), fmt(cy), fmt(rx), fmt(ry), fmt(cx + rx), fmt(cy), fmt(rx), fmt(ry), fmt(cx - rx), fmt(cy))


class Polygon:
    def __init__(self, pts):
        self.pts = pts

    def grow(self, t):
        # mitred outward offset of every edge by t
        pts = self.pts
        n = len(pts)
        area = sum(pts[i][0] * pts[(i + 1) % n][1] - pts[(i + 1) % n][0] * pts[i][1] for i in range(n))
        sign = 1 if area > 0 else -1
        out = []
        for i in range(n):
            p0, p1, p2 = pts[i - 1], pts[i], pts[(i + 1) % n]
            lines = []
            for a, b in ((p0, p1), (p1, p2)):
                dx, dy = b[0] - a[0], b[1] - a[1]
                ln = math.hypot(dx, dy)
                nx, ny = dy / ln * sign, -dx / ln * sign
                lines.append(((a[0] + nx * t, a[1] + ny * t), (dx, dy)))
            (a1, d1), (a2, d2) = lines
            den = d1[0] * d2[1] - d1[1] * d2[0]
            s = ((a2[0] - a1[0]) * d2[1] - (a2[1] - a1[1]) * d2[0]) / den
            out.append((a1[0] + d1[0] * s, a1[1] + d1[1] * s))
        return Polygon(out)

    def contains(self, x, y):
        inside = False
        pts = self.pts
        j = len(pts) - 1
        for i in range(len(pts)):
            xi, yi = pts[i]
            xj, yj = pts[j]
            if (yi > y) != (yj > y) and x < (xj - xi) * (y - yi) / (yj - yi) + xi:
                inside = not inside
            j = i
        return inside

    def d(self):
        return 'M' + 'L'.join('%s,%s' % (fmt(x), fmt(y)) for x, y in self.pts) + 'Z'


def rect(x0, y0, x1, y1):
    return Polygon([(x0, y0), (x1, y0), (x1, y1), (x0, y1)])


def star(cx, cy, outer, inner, n=5):
    pts = []
    for i in range(2 * n):
        r = outer if i % 2 == 0 else inner
        a = -math.pi / 2 + i * math.pi / n
        pts.append((cx + r * math.cos(a), cy + r * math.sin(a)))
    return Polygon(pts)


class Area:
    """A shape minus holes (each hole is a child area grown by LINE)."""

    def __init__(self, shape, color, holes=()):
        self.shape, self.color, self.holes = shape, color, [h.grow(LINE) for h in holes]

    def contains(self, x, y):
        return self.shape.contains(x, y) and not any(h.contains(x, y) for h in self.holes)

    def d(self):
        return ''.join([self.shape.d()] + [h.d() for h in self.holes])

    def seed(self):
        # largest square (side up to 64) inside the area, searched on an 8-unit grid
        best = None
        for cy in range(4, SIZE, 8):
            for cx in range(4, SIZE, 8):
                if not self.contains(cx, cy):
                    continue
                lo, hi = 0, 64
                while lo < hi:
                    mid = (lo + hi + 1) // 2
                    if self.square_inside(cx, cy, mid):
                        lo = mid
                    else:
                        hi = mid - 1
                if best is None or lo > best[0]:
                    best = (lo, cx, cy)
        side, cx, cy = best
        return int(cx - side / 2), int(cy - side / 2), side

    def square_inside(self, cx, cy, side):
        h = side / 2
        steps = max(2, side // 4)
        for i in range(steps + 1):
            for j in range(steps + 1):
                if not self.contains(cx - h + side * i / steps, cy - h + side * j / steps):
                    return False
        return True


def line_art(areas):
    shapes = [a.shape for a in areas]
    return [(s.grow(LINE), s) for s in shapes]


PICTURES = {
    'p_flower': lambda: [
        Area(Circle(256, 200, 50), '#FFD54F'),
        Area(Circle(256, 86, 48), '#F48FB1'),
        Area(Circle(370, 200, 48), '#F48FB1'),
        Area(Circle(256, 314, 48), '#F48FB1'),
        Area(Circle(142, 200, 48), '#F48FB1'),
        Area(rect(236, 380, 276, 500), '#66BB6A'),
        Area(Ellipse(352, 440, 52, 24), '#66BB6A'),
    ],
    'p_cat': lambda: (lambda eye_l, eye_r, nose: [
        Area(Circle(256, 210, 110), '#FFB74D', holes=[eye_l, eye_r, nose]),
        Area(Polygon([(150, 118), (160, 24), (236, 78)]), '#FFB74D'),
        Area(Polygon([(362, 118), (276, 78), (352, 24)]), '#FFB74D'),
        Area(eye_l, '#81C784'),
        Area(eye_r, '#81C784'),
        Area(nose, '#F06292'),
        Area(Ellipse(256, 424, 120, 64), '#FFB74D'),
    ])(Circle(214, 188, 20), Circle(298, 188, 20), Polygon([(228, 234), (284, 234), (256, 268)])),
    'p_house': lambda: (lambda door, window: [
        Area(rect(136, 244, 376, 470), '#FFE0B2', holes=[door, window]),
        Area(Polygon([(112, 222), (256, 96), (400, 222)]), '#E57373'),
        Area(door, '#E57373'),
        Area(window, '#64B5F6'),
        Area(Circle(440, 64, 40), '#FFD54F'),
    ])(rect(228, 360, 292, 452), rect(166, 282, 218, 334)),
    'p_butterfly': lambda: [
        Area(Ellipse(256, 256, 18, 130), '#6D4C41'),
        Area(Ellipse(150, 178, 72, 62), '#FFA726'),
        Area(Ellipse(362, 178, 72, 62), '#FFA726'),
        Area(Ellipse(166, 338, 56, 50), '#AB47BC'),
        Area(Ellipse(346, 338, 56, 50), '#AB47BC'),
    ],
    'p_star': lambda: [
        Area(star(256, 266, 160, 68), '#FFD54F'),
        Area(star(80, 84, 52, 22), '#4FC3F7'),
        Area(star(432, 84, 52, 22), '#4FC3F7'),
        Area(star(80, 440, 52, 22), '#4FC3F7'),
        Area(star(432, 440, 52, 22), '#4FC3F7'),
    ],
    'p_mandala': lambda: [Area(Circle(256, 256, 56), '#7E57C2')] + [
        Area(Circle(256 + 130 * math.cos(i * math.pi / 4), 256 + 130 * math.sin(i * math.pi / 4), 38),
             '#4DB6AC' if i % 2 == 0 else '#FFB74D') for i in range(8)],
    'p_fish': lambda: (lambda eye: [
        Area(Ellipse(226, 266, 140, 90), '#FF8A65', holes=[eye]),
        Area(eye, '#37474F'),
        Area(Polygon([(400, 266), (484, 186), (484, 346)]), '#FF8A65'),
        Area(Polygon([(176, 150), (236, 70), (290, 156)]), '#E53935'),
        Area(Circle(452, 72, 26), '#81D4FA'),
    ])(Circle(292, 240, 18)),
}


def svg_text(areas):
    out = ['<?xml version="1.0" encoding="UTF-8"?>',
           '<svg xmlns="http://www.w3.org/2000/svg" width="%d" height="%d" viewBox="0 0 %d %d">' % (SIZE, SIZE, SIZE, SIZE)]
    for a in areas:
        x, y, side = a.seed()
        rule = ' fill-rule="evenodd"' if a.holes else ''
        out.append('  <path id="%d_%d_%d" fill="%s"%s d="%s"/>' % (x, y, side, a.color, rule, a.d()))
    art = ''.join(outer.d() + inner.d() for outer, inner in line_art(areas))
    out.append('  <path id="0_0_0" fill="#000000" fill-rule="evenodd" d="%s"/>' % art)
    out.append('</svg>')
    return '\n'.join(out) + '\n'


def rgb(color):
    return tuple(int(color[i:i + 2], 16) for i in (1, 3, 5))


def render(areas, px, colored):
    """px x px RGB rows, 2 x 2 samples per pixel."""
    bands = line_art(areas)
    scale = SIZE / px
    rows = []
    for py in range(px):
        row = bytearray()
        for qx in range(px):
            acc = [0, 0, 0]
            for sy in (0.25, 0.75):
                for sx in (0.25, 0.75):
                    x, y = (qx + sx) * scale, (py + sy) * scale
                    c = (255, 255, 255)
                    if any(o.contains(x, y) and not i.contains(x, y) for o, i in bands):
                        c = (0, 0, 0)
                    elif colored:
                        for a in areas:
                            if a.contains(x, y):
                                c = rgb(a.color)
                                break
                    for k in range(3):
                        acc[k] += c[k]
            row.extend(v // 4 for v in acc)
        rows.append(bytes(row))
    return rows


def png(path, rows):
    w, h = len(rows[0]) // 3, len(rows)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xFFFFFFFF)

    raw = b''.join(b'\x00' + r for r in rows)
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n')
        f.write(chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)))
        f.write(chunk(b'IDAT', zlib.compress(raw, 9)))
        f.write(chunk(b'IEND', b''))


def check(name, areas):
    """Areas and line bands must not overlap, and seeds must be distinct."""
    bands = line_art(areas)
    for y in range(1, SIZE, 2):
        for x in range(1, SIZE, 2):
            hits = sum(a.contains(x, y) for a in areas) + sum(o.contains(x, y) and not i.contains(x, y) for o, i in bands)
            if hits > 1:
                raise SystemExit('%s: overlap at %d,%d' % (name, x, y))
    seeds = [a.seed() for a in areas]
    if len(set(seeds)) != len(seeds):
        raise SystemExit('%s: duplicate seeds' % name)


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, make in PICTURES.items():
        areas = make()
        check(name, areas)
        with open(os.path.join(OUT, name + '.svg'), 'w') as f:
            f.write(svg_text(areas))
        png(os.path.join(OUT, name + '_bottom.png'), render(areas, SIZE if name in LAYERED else 128, True))
        png(os.path.join(OUT, name + '_draft.png'), render(areas, 128, False))
        png(os.path.join(OUT, name + '_color_thumb.png'), render(areas, 64, True))
        print(name, len(areas), 'areas', len({a.color for a in areas}), 'colours', [a.seed() for a in areas])


if __name__ == '__main__':
    main()
