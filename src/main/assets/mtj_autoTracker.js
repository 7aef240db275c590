/* window._automtj.track(page, rules, circle): reports clicks to WebViewInterface.onEvent. With
   circle only elements matching a rule's webLayout (a CSS selector) on the rule's url count;
   otherwise every link and button click counts. */
window._automtj = window._automtj || {};
window._automtj.track = function (page, rules, circle) {
  var data = rules ? rules.data : [];
  document.addEventListener('click', function (ev) {
    for (var el = ev.target; el && el.nodeType === 1; el = el.parentNode) {
      var hit = null;
      for (var i = 0; i < data.length; i++) {
        if (data[i].webLayout && (!data[i].url || data[i].url === location.pathname) && el.matches(data[i].webLayout)) hit = data[i];
      }
      if (hit || (!circle && (el.tagName === 'A' || el.tagName === 'BUTTON'))) {
        window.WebViewInterface.onEvent(JSON.stringify({page: page, url: location.pathname,
          layout: hit ? hit.webLayout : el.tagName, id: hit ? hit.id : ''}));
        return;
      }
    }
  }, true);
};
