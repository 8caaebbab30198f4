"""Rewrites the unpacked AARs' res/ (target/aar) into the forms that Debian's aapt 1 reads: aapt2's <id> tag becomes
<item type="id">, <macro> values are put in place of their @macro/ references, an attribute declared twice in one
declare-styleable keeps its first declaration, a framework attribute gets no format of its own, a forward @id/
reference becomes @+id/, a dimension in percent is written as a fraction item, what names a framework attribute that
Debian's framework-res lacks goes, and folders for Android versions newer than the framework's (API 30 and up) go."""
import pathlib, re, shutil, subprocess, sys

dump = subprocess.run(["aapt", "dump", "resources", "/usr/share/android-framework-res/framework-res.apk"],
                      capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r"android:attr/(\w+)", dump))

for d in sys.argv[1:]:
    for folder in pathlib.Path(d).glob("res/*-v[3-9][0-9]*"):
        shutil.rmtree(folder)

files = [p for d in sys.argv[1:] for p in pathlib.Path(d).glob("res/**/*.xml")]
macros = {}
for path in files:
    for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', path.read_text(encoding="utf-8"), re.S):
        macros[name] = value.strip()
macro_ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
while any(macro_ref.search(v) for v in macros.values()):
    macros = {k: macro_ref.sub(lambda m: macros[m.group(1)], v) for k, v in macros.items()}

def dedupe(styleable):
    seen = set()
    def keep(m):
        if m.group(1) in seen:
            return ""
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^>]*>.*?</attr>)', keep, styleable.group(0), flags=re.S)

for path in files:
    text = original = path.read_text(encoding="utf-8")
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
    text = macro_ref.sub(lambda m: macros[m.group(1)], text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    text = re.sub(r'"@id/', '"@+id/', text)
    for attr in set(re.findall(r"android:(\w+)", text)) - framework_attrs:
        text = re.sub(rf'<attr name="android:{attr}"\s*/>|<item name="android:{attr}">[^<]*</item>|android:{attr}="[^"]*"', "", text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    if text != original:
        path.write_text(text, encoding="utf-8")
