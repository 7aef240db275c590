/* window._automtj.getViewportTree(platform, rect, callback): hands callback (a global function
   path) {url, objects}: one node per link, button, input or element with an id, framed in the
   WebView's rect (the same units as the native tree). */
window._automtj = window._automtj || {};
window._automtj.getViewportTree = function (platform, rect, callback) {
  var box = JSON.parse(rect), objects = [], els = document.querySelectorAll('a, button, input, [id]');
  for (var i = 0; i < els.length; i++) {
    var e = els[i], r = e.getBoundingClientRect();
    objects.push({path: [{p: e.id ? '#' + e.id : e.tagName.toLowerCase(), i: String(i), t: e.tagName}],
      type: e.tagName, value: (e.innerText || e.value || '').slice(0, 64),
      frame: {x: box.x + Math.round(r.left), y: box.y + Math.round(r.top), w: Math.round(r.width), h: Math.round(r.height)},
      child: []});
  }
  var json = JSON.stringify({url: location.pathname, objects: objects});
  eval(callback + '(json)');
};
