# The class most of the k nearest training rows have (class::knn), or for a number their mean.
model <- rdModel()
data <- rdReadSource()
x <- model.matrix(~ ., model.frame(~ ., rdPredictFrame(data, model), na.action = na.pass))
prediction <- if (is.factor(model$y)) as.character(class::knn(model$x, x, model$y, k = model$k)) else
  apply(x, 1, function(row) mean(model$y[order(colSums((t(model$x) - row)^2))[seq_len(model$k)]]))
rdWriteTarget(data, prediction)
