#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ folder in place so that aapt v1 accepts its aapt2-era syntax.

Usage: aar-res-fix.py <res dir>
- <id name="x"/>                         -> <item type="id" name="x"/>
- styleable <attr name="android:x" format="..."/> -> <attr name="android:x"/>
- ="@id/x" in layouts and other non-values XML   -> ="@+id/x"
- <macro name="m">v</macro>              -> removed, each @macro/m replaced by v
- <dimen name="x">30%</dimen>            -> <item type="dimen" name="x" format="fraction">30%</item>
- inline <aapt:attr name="android:y">...</aapt:attr> -> a file of its own, referenced from the parent
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

NS = {
    "android": "http://schemas.android.com/apk/res/android",
    "app": "http://schemas.android.com/apk/res-auto",
    "aapt": "http://schemas.android.com/aapt",
    "tools": "http://schemas.android.com/tools",
}
for prefix, uri in NS.items():
    ET.register_namespace(prefix, uri)
AAPT_ATTR = "{%s}attr" % NS["aapt"]
TYPE_BY_ATTR = {"drawable": "drawable", "animation": "animator", "interpolator": "interpolator",
                "fillColor": "color", "strokeColor": "color"}


def xml_files(res):
    for d in sorted(os.listdir(res)):
        full = os.path.join(res, d)
        if os.path.isdir(full):
            for f in sorted(os.listdir(full)):
                if f.endswith(".xml"):
                    yield d, os.path.join(full, f)


def fix_values(text, macros):
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*(/>|>\s*</id>)", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*(-?[\d.]+%p?)\s*</dimen>",
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        return re.sub(r"<attr\s+([^>]*?)/>", lambda a: strip_format(a.group(0)), m.group(0))

    def strip_format(attr):
        if 'name="android:' in attr:
            attr = re.sub(r"\s+format=\"[^\"]*\"", "", attr)
        return attr

    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)


def extract_inline(res, qualifier_dir, path, counter):
    tree = ET.parse(path)
    stem = os.path.splitext(os.path.basename(path))[0]
    suffix = qualifier_dir.split("-", 1)[1] if "-" in qualifier_dir else ""

    def walk(parent):
        for child in list(parent):
            if child.tag == AAPT_ATTR:
                name = child.get("name")
                prefix, local = name.split(":", 1)
                content = [c for c in child][0]
                walk(content)
                rtype = TYPE_BY_ATTR.get(local, "drawable")
                counter[0] += 1
                new_name = "%s__aapt%d" % (stem, counter[0])
                folder = os.path.join(res, rtype + ("-" + suffix if suffix else ""))
                os.makedirs(folder, exist_ok=True)
                ET.ElementTree(content).write(os.path.join(folder, new_name + ".xml"),
                                              encoding="utf-8", xml_declaration=True)
                parent.remove(child)
                parent.set("{%s}%s" % (NS.get(prefix, prefix), local), "@%s/%s" % (rtype, new_name))
            else:
                walk(child)

    walk(tree.getroot())
    tree.write(path, encoding="utf-8", xml_declaration=True)


def main(res):
    files = list(xml_files(res))
    macros = {}
    for d, path in files:
        if d.startswith("values"):
            with open(path, encoding="utf-8") as f:
                for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", f.read(), flags=re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for d, path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        original = text
        for name, value in macros.items():
            text = re.sub(r"@macro/%s\b" % re.escape(name), value, text)
        if d.startswith("values"):
            text = fix_values(text, macros)
        else:
            text = re.sub(r"=\"@id/", '="@+id/', text)
        if text != original:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
        if not d.startswith("values") and "aapt:attr" in text:
            extract_inline(res, d, path, [0])


if __name__ == "__main__":
    main(sys.argv[1])
