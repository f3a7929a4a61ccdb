#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

vec2 hash(vec2 p) {
    return fract(sin(vec2(dot(p, vec2(12.99, 78.23)), dot(p, vec2(39.35, 11.13)))) * 437.58);
}

void main() {
    vec2 uv = v_CamTexCoordinate;
    vec2 g = uv * 5.0;
    // Voronoi shards: the nearest point names the shard, cracks lie where two are equally near.
    float d1 = 9.0;
    float d2 = 9.0;
    vec2 id = vec2(0.0);
    for (int y = -1; y <= 1; y++) {
        for (int x = -1; x <= 1; x++) {
            vec2 c = floor(g) + vec2(x, y);
            float d = length(g - c - hash(c));
            if (d < d1) {
                d2 = d1;
                d1 = d;
                id = c;
            } else if (d < d2) {
                d2 = d;
            }
        }
    }
    vec4 col = texture2D(camTexture, uv + (hash(id) - 0.5) * 0.02);
    gl_FragColor = vec4(col.rgb * mix(0.2, 1.0, smoothstep(0.0, 0.08, d2 - d1)), 1.0);
}
