#!/usr/bin/env bash
# Brings the AARs' classes and resources into the Maven build and compiles the app's resources with
# Debian's aapt: target/android/app-res.apk (read by Robolectric) and the R classes in target/classes.
# Run by exec-maven-plugin at generate-sources: bash tools/android-res.sh <project dir>
set -euo pipefail
base=${1:-.}
cd "$base"
out=target/android
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out" target/classes target/test-classes

list() { { tr ':' '\n' < "$1"; echo; } | grep -v '^$' || true; }

# 1. unzip the AARs: classes into target/classes (test-only ones into target/test-classes)
rm -rf "$out/aar"
mkdir -p "$out/aar"
main_aars=$(list "$out/aars-main.txt" | paste -sd" " -)
res_dirs=()
pkgs=()
unpack() { # aar, classes dir
    local aar=$1 dest=$2 name dir
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    return 0
}
for aar in $main_aars; do
    unpack "$aar" target/classes
    dir="$out/aar/$(basename "$aar" .aar)"
    pkg=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ]; then
        python3 tools/aar-res-fix.py "$dir/res"
        res_dirs+=(-S "$dir/res")
    fi
    if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done
for aar in $(list "$out/aars-test.txt"); do
    case " $main_aars " in *" $aar "*) continue ;; esac
    unpack "$aar" target/test-classes
done

# 2. the framework supplement: public attrs, colors and dimens of android-all that API 29's framework lacks
all=$(list "$out/android-all.txt" | head -1)
fwx="$out/fwx"
rm -rf "$fwx" && mkdir -p "$fwx/res/values"
aapt dump resources "$fw" 2>/dev/null | perl -ne 'print "$1 $2\n" if /spec resource 0x\w+ android:\^?(attr|color|dimen)(?:-private)?\/(\w+):/' | sort -u > "$fwx/have.txt"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for t in attr color dimen; do
        javap -constants -cp "$all" "android.R\$$t" | perl -ne 'print "$1 $2\n" if /public static final int (\w+) = (-?\d+);/' |
        while read -r n id; do
            grep -qx "$t $n" "$fwx/have.txt" && continue
            case $t in
                attr) echo "<attr name=\"$n\" format=\"reference|color|boolean|integer|float|dimension|fraction|string|enum|flags\"/>" ;;
                color) echo "<color name=\"$n\">#ff808080</color>" ;;
                dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;;
            esac
            printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$id"
        done
    done
    echo '</resources>'
} > "$fwx/res/values/supplement.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$fwx/AndroidManifest.xml"
aapt package -f -x -M "$fwx/AndroidManifest.xml" -S "$fwx/res" -I "$fw" -F "$fwx/framework-supplement.apk" 2>&1 |
    grep -vE 'entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource' || true

# 3. the app's resources with every AAR's, and R.java for each package
rm -rf "$out/gen"
mkdir -p "$out/gen"
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_dirs[@]}" "${assets[@]}" \
    -I "$fw" -I "$fwx/framework-supplement.apk" --extra-packages "$extra" -J "$out/gen" -F "$out/app-res.apk" \
    2> "$out/aapt.err" || { grep -vE 'entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource' "$out/aapt.err" >&2; exit 1; }
grep -vE 'entry count inconsistent|beyond type entryCount|larger than entry count|Package not found for resource' "$out/aapt.err" >&2 || true

# 4. compile the R classes straight into target/classes
find "$out/gen" -name R.java > "$out/r-sources.txt"
javac -nowarn --release 17 -d target/classes @"$out/r-sources.txt"
