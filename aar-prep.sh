#!/usr/bin/env bash
# aar-prep.sh TARGET_DIR APP_DIR  (run by exec-maven-plugin in generate-sources; needs unzip, perl, aapt)
# APP_DIR = src/main (AndroidManifest.xml + res/ [+ assets/]); the app res/ is compiled together with the
# library res/ folders into ONE resources apk, the app keeps the ids of its committed R.java (a public.xml
# made from it), and com/android/tools/test_config.properties (Robolectric's build-system API) is written
# 1. explodes the AARs that maven-dependency-plugin:copy-dependencies put in TARGET/aar-files
# 2. copies their classes (classes.jar + libs/*.jar) into TARGET/classes, the one directory that
#    kotlin-maven-plugin and maven-compiler-plugin both have on their classpath
# 3. patches the exploded res/ copies so that Debian's aapt1 + API 29 framework-res accept them
# 4. runs aapt once (resources apk + final symbol table) and writes one R.java per library
#    package into TARGET/generated-sources/aapt, holding the symbols of that library's R.txt
set -euo pipefail
T=$(cd "${1:-target}" && pwd)
APP=$(cd "${2:-src/main}" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${FRAMEWORK_API:-29}
AARS=$T/aars CLASSES=$T/classes GEN=$T/generated-sources/aapt OUT=$T/aapt TRES=$T/generated-test-resources
rm -rf "$AARS" "$GEN" "$OUT" "$TRES"; mkdir -p "$AARS" "$CLASSES" "$GEN" "$OUT" "$TRES/com/android/tools"

# 1. one folder per AAR
for f in "$T"/aar-files/*.aar; do unzip -qo "$f" -d "$AARS/$(basename "$f" .aar)"; done

# 2. library classes -> target/classes
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# 3. make the exploded res/ digestible for aapt1 (only these copies are edited)
#  a) drop folders qualified above framework-res's API (-v31, -v34): they use @android:color/system_*
for d in "$AARS"/*/res/*-v[0-9]*; do
  v=$(basename "$d" | sed -nE 's/.*-v([0-9]+)$/\1/p')
  if [ -n "$v" ] && [ "$v" -gt "$FRAMEWORK_API" ]; then rm -rf "$d"; fi
done
#  b) android:lStar (API 31; androidx.core >= 1.7, material): delete the <attr> and the attributes
#  c) <macro> (aapt2 only; material >= 1.8): inline every @macro/x, delete the definitions
#  d) <id name="x"/> (aapt2 only; core-viewtree, lifecycle 2.9, savedstate 1.3) -> <item type="id" .../>
#  e) format="..." on android: attrs in declare-styleable (constraintlayout 2.1): drop it
#  f) <dimen>30%</dimen> (material 1.12): aapt1 wants format="fraction"
#  g) "@id/x" before its "@+id/x" in the same layout (material): write "@+id/x" outside values*/
#  (one perl process over all files: macros are defined in values.xml but used everywhere)
find "$AARS" -path '*/res/*' -name '*.xml' -print0 | perl -e '
  my (%macro, %text); my @files = do { local $/ = "\0"; map { chomp; $_ } <STDIN> };
  for my $f (@files) { local $/; open(my $h, "<", $f) or die; $text{$f} = <$h>;
    while ($text{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2 } }
  for my $f (@files) { my $s = $text{$f};
    $s =~ s{[ \t]*<attr\s+name="android:lStar"\s*/>[ \t]*\n?}{}g;
    $s =~ s{\s+android:lStar="[^"]*"}{}g;
    $s =~ s{[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}gs;
    for (1..5) { $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge }
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    $s =~ s{(<attr\b[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
    $s =~ s{<dimen\s+name="([^"]+)"\s*>([-0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    $s =~ s{"\@id/}{"\@+id/}g unless $f =~ m{/res/values[^/]*/};
    if ($s ne $text{$f}) { open(my $h, ">", $f) or die; print $h $s }
  }'

# 3'. stage a copy of the app res/ for aapt1 (src/main/res itself is not touched)
#  a) res/navigation*/ is an aapt2-only folder ("invalid resource directory name"): move each graph to
#     res/xml*/ and declare <item type="navigation" name="g">@xml/g</item>, so R.navigation.g exists
#     (and can be pinned in public.xml) as a reference to the xml file
#  b) "@id/x" before its "@+id/x" (e.g. app:startDestination): "@+id/x" outside values*/, as in 3g
APPRES=$T/app-res; rm -rf "$APPRES"; cp -r "$APP/res" "$APPRES"
for d in "$APPRES"/navigation*; do
  if [ ! -d "$d" ]; then continue; fi
  q=${d#"$APPRES"/navigation}; mkdir -p "$APPRES/xml$q" "$APPRES/values$q"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for f in "$d"/*.xml; do n=$(basename "$f" .xml)
      if [ -e "$APPRES/xml$q/$n.xml" ]; then echo "aar-prep: res/xml$q/$n.xml exists, cannot stage navigation/$n" >&2; exit 1; fi
      mv "$f" "$APPRES/xml$q/$n.xml"; echo "  <item type=\"navigation\" name=\"$n\">@xml/$n</item>"; done
    echo '</resources>'; } > "$APPRES/values$q/aapt1-navigation.xml"
  rmdir "$d"
done
find "$APPRES" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
#  c) values/public.xml from the committed R.java: every resource that res/ defines keeps R.java's id
#     (R.java's "_" in style names are "." in res); ids met as @+id/ get an <item type="id"> too
mkdir -p "$APPRES/values"
perl -e '
  my ($rjava, $res) = @ARGV; my (%def, %plusid, %valid);
  for my $f (glob("$res/*/*")) { my ($dir, $file) = $f =~ m{/([^/]+)/([^/]+)$};
    (my $type = $dir) =~ s/-.*//; local $/; open(my $h, "<", $f) or next; my $s = <$h>;
    if ($type eq "values") {
      while ($s =~ m{<(string-array|integer-array|array|string|color|dimen|style|integer|bool|item|drawable|plurals)\b([^>]*)>}g) {
        my ($tag, $attrs) = ($1, $2); my ($n) = $attrs =~ /name="([^"]+)"/; next unless defined $n;
        my $t = $tag =~ /array/ ? "array" : $tag eq "item" ? (($attrs =~ /type="([^"]+)"/)[0] // "") : $tag;
        (my $k = $n) =~ s/\./_/g; $def{"$t $k"} = $n; $valid{$n} = 1 if $t eq "id" }
    } else { (my $n = $file) =~ s/\..*//; $def{"$type $n"} = $n }
    $plusid{$1} = 1 while $s =~ m{\@\+id/([A-Za-z0-9_]+)}g }
  open(my $r, "<", $rjava) or die; my ($t, @pub, @ids);
  while (<$r>) { $t = $1 if /class (\w+) \{/;
    next unless /public static int (\w+) = (0x[0-9a-f]+);/; my ($n, $id) = ($1, $2);
    if ($t eq "id" && $plusid{$n} && !$valid{$n}) { push @ids, "  <item type=\"id\" name=\"$n\"/>"; $def{"id $n"} = $n }
    push @pub, "  <public type=\"$t\" name=\"$def{\"$t $n\"}\" id=\"$id\"/>" if $def{"$t $n"} }
  print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n", map("$_\n", @ids, @pub), "</resources>\n";
  print STDERR "aar-prep: " . scalar(@pub) . " app resources keep the ids of R.java\n";
' "$APP/java/it/evrovik/android/connequ/R.java" "$APPRES" > "$APPRES/values/aapt1-public.xml"

# 4. aapt over the app res/ (first -S: it wins over the libraries) + all library res/ folders
#    -> ONE resources apk and R.txt; aapt's R.java of the app package is not used (R.java is committed)
S=(-S "$APPRES"); LIBS=()
for d in "$AARS"/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    LIBS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done
A=(); if [ -d "$APP/assets" ]; then A=(-A "$APP/assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$APP/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${S[@]}" "${A[@]}" \
  -J "$OUT" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
#    per-library R.java, values taken from the final table (AGP does the same); --extra-packages
#    would instead give each of the ~40 packages the whole table (2.7 MB of R.java each)
perl -e '
  my ($full, $gen, @libs) = @ARGV; my (%v, $missing, $n);
  open(my $h, "<", $full) or die;
  while (<$h>) { chomp; my (undef, $t, $name, $val) = split / /, $_, 4; $v{"$t $name"} = $val }
  for (@libs) { my ($pkg, $rtxt) = split /=/; my %by; open(my $r, "<", $rtxt) or die;
    while (<$r>) { chomp; next unless /\S/; my ($jt, $t, $name, $val) = split / /, $_, 4;
      if (exists $v{"$t $name"}) { $val = $v{"$t $name"} } else { $missing++ }
      $val =~ s/^\s*\{\s*(.*?)\s*\}\s*$/{ $1 }/;
      push @{$by{$t}}, "public static $jt $name = $val;" }
    (my $path = $pkg) =~ s{\.}{/}g; my $dir = "$gen/$path"; system("mkdir", "-p", $dir) == 0 or die;
    open(my $o, ">", "$dir/R.java") or die;
    print $o "package $pkg;\n\npublic final class R {\n  private R() {}\n";
    for my $t (sort keys %by) {
      print $o "  public static final class $t {\n    private $t() {}\n", map("    $_\n", @{$by{$t}}), "  }\n" }
    print $o "}\n"; $n++ }
  print "aar-prep: $n library R classes", ($missing ? ", $missing symbols absent from the aapt table kept their AAR value" : ""), "\n";
' "$OUT/R.txt" "$GEN" "${LIBS[@]}"
# 5. Robolectric build-system API (what AGP writes for includeAndroidResources = true); 4.18.1's
#    DefaultManifestFactory reads android_merged_manifest, android_resource_apk, android_custom_package
PKG=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$APP/AndroidManifest.xml" | head -1)
cat > "$TRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$APP/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$APP/assets
android_custom_package=$PKG
PROPS
echo "aar-prep: $(ls "$T"/aar-files/*.aar | wc -l) AARs, $(( ${#S[@]} / 2 )) res folders -> $OUT/resources.ap_"
